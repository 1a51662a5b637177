package app.presenter;

/**
 * A presenter that receives a transfer's outcome: the data, then its finish or cancel.
 */
public abstract class BasePresenter extends com.ralsavex.wizcamera.CameraListener {

    public abstract void onCancel();

    public abstract void onFinish(boolean result);

    public abstract void onData(byte[] data);
}
