package app.event;

/** Carries one on/off value (the "original picture" toggle). */
public class BoolEvent {
    public boolean value;
}
