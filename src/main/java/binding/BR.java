package binding;

/**
 * Ids of the binding variables, one set for every layout. 0 to 7 are those the detail mapper's
 * PropertyNameMap gives; the rest follow.
 */
public class BR {
  public static final int _all = 0;

  public static final int dialogData = 1;

  public static final int item = 2;

  public static final int model = 3;

  public static final int params = 4;

  public static final int playerViewConfig = 5;

  public static final int view = 6;

  public static final int viewModel = 7;

  public static final int clickHandler = 8;

  public static final int fragment = 9;

  public static final int handler = 10;

  public static final int presenter = 11;

  public static final int state = 12;

  public static final int holder = 13;

  public static final int dialog = 14;
}
