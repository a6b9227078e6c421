/*
 * Broadcast action strings, each the package name plus a mode suffix. All fourteen are distinct,
 * so a receiver's intent filter can tell each one apart.
 */
package cl.selribex.radio;

/**
 * Acciones de los broadcasts que AudioSignal envia a ActivityRadio.
 */
public class modeActivity {

    /**
     * Android matches actions by exact string, so after changing one of these values, the sender
     * and every filter listening for it must use the new text.
     */
    public static final String m_created = "cl.selribex.radio.MODE_CREATED";
    public static final String m_two = "cl.selribex.radio.MODE_TWO";
    public static final String m_preparing = "cl.selribex.radio.MODE_PREPARING";
    public static final String m_prepared = "cl.selribex.radio.MODE_PREPARED";
    public static final String m_idle = "cl.selribex.radio.MODE_IDLE";
    public static final String m_playing = "cl.selribex.radio.MODE_PLAYING";
    public static final String m_stopped = "cl.selribex.radio.MODE_STOPPED";
    public static final String m_completed = "cl.selribex.radio.MODE_COMPLETED";
    public static final String m_error = "cl.selribex.radio.MODE_ERROR";
    public static final String m_buffering_start = "cl.selribex.radio.MODE_BUFFERING_START";
    public static final String m_buffering_end = "cl.selribex.radio.MODE_BUFFERING_END";
    public static final String m_twelve = "cl.selribex.radio.MODE_TWELVE";
    public static final String m_thirteen = "cl.selribex.radio.MODE_THIRTEEN";
    public static final String m_fourteen = "cl.selribex.radio.MODE_FOURTEEN";
}
