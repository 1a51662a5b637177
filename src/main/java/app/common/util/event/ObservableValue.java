package app.common.util.event;

/**
 * Receives the values a page publishes (events of the media browser, for example).
 * {@link #publish} hands a value to {@link #onValueChanged}.
 */
public interface ObservableValue<T> {

    void onValueChanged(T value);

    default void publish(T value) {
        onValueChanged(value);
    }

    default void setValue(T value) {
        publish(value);
    }
}
