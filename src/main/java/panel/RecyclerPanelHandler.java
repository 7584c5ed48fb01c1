package panel;

/** Handles a tap on a recycler_panel's container. */
public interface RecyclerPanelHandler {
    void onContainerClick();
}
