package app.common;

/**
 * The two answers of a dialog.
 */
public interface DialogListener {
    void onConfirm();

    void onCancel();
}
