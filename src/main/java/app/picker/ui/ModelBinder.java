/*
 * Contract for receiving a model object to bind; implementers decide its type.
 */
package app.picker.ui;

public interface ModelBinder {
    void bindModel( Object model);
}
