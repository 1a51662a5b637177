package app.event;

/** Asks an open overlay (the folder list) to slide away. */
public class MarkerEvent {
}
