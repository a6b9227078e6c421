package cl.selribex.radio;

/**
 * Acciones de los broadcasts que AudioSignal envia a ActivityRadio.
 */
public class modeActivity {

    public static final String m_one = "cl.selribex.radio.MODE_ONE";
    public static final String m_two = "cl.selribex.radio.MODE_TWO";
    public static final String m_three = "cl.selribex.radio.MODE_THREE";
    public static final String m_four = "cl.selribex.radio.MODE_FOUR";
    public static final String m_five = "cl.selribex.radio.MODE_FIVE";
    public static final String m_six = "cl.selribex.radio.MODE_SIX";
    public static final String m_seven = "cl.selribex.radio.MODE_SEVEN";
    public static final String m_eight = "cl.selribex.radio.MODE_EIGHT";
    public static final String m_nine = "cl.selribex.radio.MODE_NINE";
    public static final String m_ten = "cl.selribex.radio.MODE_TEN";
    public static final String m_eleven = "cl.selribex.radio.MODE_ELEVEN";
    public static final String m_twelve = "cl.selribex.radio.MODE_TWELVE";
    public static final String m_thirteen = "cl.selribex.radio.MODE_THIRTEEN";
    public static final String m_fourteen = "cl.selribex.radio.MODE_FOURTEEN";
}
