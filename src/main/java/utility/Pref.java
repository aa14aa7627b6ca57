/*
 * Wraps Android SharedPreferences for one private preferences file, giving static get and put
 * calls keyed by string. Every method opens the file through GetPreferences. Put and clear commit
 * at once. The typed put methods return the uncommitted editor, so their writes only land once the
 * caller commits or applies it. The HISCORE constants name ten high score keys.
 */
package utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 設定データの保存
 */
public class Pref {
    private static final String PREFERENCE_NAME = "gw83k3gm2r";

   
    public static final String HISCORE1 = "HISCORE1";
    public static final String HISCORE2 = "HISCORE2";
    public static final String HISCORE3 = "HISCORE3";
    public static final String HISCORE4 = "HISCORE4";
    public static final String HISCORE5 = "HISCORE5";
    public static final String HISCORE6 = "HISCORE6";
    public static final String HISCORE7 = "HISCORE7";
    public static final String HISCORE8 = "HISCORE8";
    public static final String HISCORE9 = "HISCORE9";
    public static final String HISCORE10 = "HISCORE10";
    
    public static SharedPreferences GetPreferences(Context cx) {
        return cx.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Each call returns a new editor; changes stay staged in it until commit or apply.
     */
    public static SharedPreferences.Editor GetEditor(Context cx) {
        return Pref.GetPreferences(cx).edit();
    }

    /**
     * Picks the typed setter by the runtime class of data and commits at once. An int argument
     * arrives boxed as an Integer, so Put(cx, HISCORE1, 120) stores int 120 via toString and
     * Integer.valueOf. data must not be null, since getClass is called on it, and a value of any
     * other class, such as Double, writes nothing.
     */
    public static void Put(Context cx, final String strKey, Object data) {
        if ( data.getClass() == int.class || data.getClass() == Integer.class ) {
            Pref.GetEditor(cx).putInt(strKey, Integer.valueOf(data.toString())).commit();
        }
        else if ( data.getClass() == long.class || data.getClass() == Long.class ) {
            Pref.GetEditor(cx).putLong(strKey, Long.valueOf(data.toString())).commit();
        }
        else if ( data.getClass() == boolean.class || data.getClass() == Boolean.class ) {
            Pref.GetEditor(cx).putBoolean(strKey, Boolean.valueOf(data.toString())).commit();
        }
        else if ( data.getClass() == float.class || data.getClass() == Float.class ) {
            Pref.GetEditor(cx).putFloat(strKey, Float.valueOf(data.toString())).commit();
        }
        else if ( data.getClass() == String.class ) {
            Pref.GetEditor(cx).putString(strKey, data.toString()).commit();
         }
    }

    /**
     * The value is staged but not committed, and more puts may be chained on the returned editor
     * first; the four put methods below follow the same rule.
     */
    public static SharedPreferences.Editor putBoolean(Context cx,
                                                      final String strKey, final boolean value) {
        return Pref.GetEditor(cx).putBoolean(strKey, value);
    }

    public static SharedPreferences.Editor putFloat(Context cx,
                                                    final String strKey, final float value) {
        return Pref.GetEditor(cx).putFloat(strKey, value);
    }

	public static SharedPreferences.Editor putInt(Context cx,
                                                  final String strKey, final int value) {
		return Pref.GetEditor(cx).putInt(strKey, value);
	}

	public static SharedPreferences.Editor putLong(Context cx,
                                                   final String strKey, final long value) {
		return Pref.GetEditor(cx).putLong(strKey, value);
	}

	public static SharedPreferences.Editor putString(Context cx,
                                                     final String strKey, final String value) {
		return Pref.GetEditor(cx).putString(strKey, value);
	}


	/**
	 * Removes every key in this file and returns commit's result, which is false if the write
	 * failed.
	 */
	public static boolean clear(Context cx) {
		return Pref.GetEditor(cx).clear().commit();
	}

	/**
	 * The getters return defValue when strKey is absent; reading a key stored as another type
	 * throws ClassCastException.
	 */
	public static boolean getBoolean(Context cx, final String strKey,
			final boolean defValue) {
		return Pref.GetPreferences(cx).getBoolean(strKey, defValue);
	}

	public static float getFloat(Context cx, final String strKey,
			final float defValue) {
		return Pref.GetPreferences(cx).getFloat(strKey, defValue);
	}

	public static int getInt(Context cx, final String strKey,
			final int defValue) {
		return Pref.GetPreferences(cx).getInt(strKey, defValue);
	}

	public static long getLong(Context cx, final String strKey,
			final long defValue) {
		return Pref.GetPreferences(cx).getLong(strKey, defValue);
	}

	public static String getString(Context cx, final String strKey,
			final String defValue) {
		return Pref.GetPreferences(cx).getString(strKey, defValue);
	}
}
