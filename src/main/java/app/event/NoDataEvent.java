package app.event;

/** Posted when a page has no data to hand on. */
public class NoDataEvent {
}
