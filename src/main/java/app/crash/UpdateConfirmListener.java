package app.crash;

/** Answer of the user to an update prompt. */
public interface UpdateConfirmListener {
    void onConfirm(boolean confirmed);

    default void confirm(boolean confirmed) {
        onConfirm(confirmed);
    }
}
