package analytics

/** 1 for true and 0 for false, as the analytics events count flags. */
fun Boolean.boolToInt(): Int = if (this) 1 else 0
