package panel;

/** Handles a tap on a recycler_frame's container. */
public interface RecyclerFrameHandler {
    void onContainerClick();
}
