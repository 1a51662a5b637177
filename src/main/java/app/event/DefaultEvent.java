package app.event;

/** Posted once an overlay has been closed by a MarkerEvent. */
public class DefaultEvent {
}
