package app.crash;

/** Answer of the user to an update prompt. */
public interface UpdateConfirmListener {
    void onConfirm(boolean confirmed);
}
