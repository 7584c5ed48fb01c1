package creatorapi

/** The creator's helpers for other areas (CreatorImpl.helper()). */
interface CreatorHelper
