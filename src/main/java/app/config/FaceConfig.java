package app.config;

/** Settings of the face SDK's run (the grade config). */
public class FaceConfig {
    /** The recorded act's reflect data is asked from the engine on a worker thread. */
    public boolean actReflectEnabled = true;
    /** Asks for it that way even where the run would not. */
    public boolean actReflectForced;
}
