/*
 * Keeps one shared list of textures built from string resources, looked up by resource ID or by GL
 * texture ID. readTexture must run first, because it stores the Context and appends one Texture
 * per entry in TBL_TEXTURE. Resume uses that stored Context to rebuild the list from scratch. The
 * list is static, so it is shared through getInstance and lives as long as the class.
 */
package utility;

import android.content.Context;

import cynefen.etc.yubinaifu.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class TextTextureInfo {
    private static TextTextureInfo mInstance = null;

    public static final int TEX_TEXT = 0;
   
    private Context mContext;
    private static final int[] TBL_TEXTURE = { 
    	R.string.title_start,
    	R.string.title_ranking,
    	R.string.title_help,
    	R.string.title_more,
    	R.string.title_exit,
    	R.string.atack,
    	R.string.ranking_post,
    	R.string.ranking_back,
       };

    private static List<Texture> mTexture = new ArrayList<Texture>();

    /**
     * インスタンスの取得
     */
    public static TextTextureInfo getInstance() {
        if (mInstance == null) {
            mInstance = new TextTextureInfo();
        }

        return mInstance;
    }

    /**
     * コンストラクタ
     */
    TextTextureInfo() {
    }

    /**
     * 生成
     */
    public void readTexture(Context con) {
    	mContext = con;
    	
        // Appends without clearing, so a second call leaves two entries per resource, and lookups
        // return the earlier one.
        for (int i = 0; i < TBL_TEXTURE.length; i++) {
            Texture _tex = new Texture(con, 40, TBL_TEXTURE[i]);
            mTexture.add(_tex);
        }
    }

    public void Resume(GL10 gl) {
        // Clearing first keeps the list at one entry per resource.
        mTexture.clear();
        for (int i = 0; i < TBL_TEXTURE.length; i++) {
            Texture _tex = new Texture(mContext, 40, TBL_TEXTURE[i]);
            mTexture.add(_tex);
        }
    }

    /**
     * 破棄
     */
    public void Destroy(GL10 gl) {
    }

    /**
     * テクスチャ削除
     */
    public static final void deleteTexture(GL10 gl, int resId) {
    }

    /**
     * テクスチャ全削除
     */
    public static final void deleteAll(GL10 gl) {
    }

    /**
     * テクスチャ番号の取得
     */
    public int getTextureID(int resid) {
        // resid must be loaded, because for an unknown ID the lookup returns null and getID throws
        // NullPointerException.
        Texture _tex = getTextureForResID(resid);
        return _tex.getID();
    }

    /**
     * Resource IDからテクスチャを取得する
     */
    public Texture getTextureForResID(int resid) {
        // Linear scan returning the first match, or null when none matches.
        Iterator<Texture> iterator = mTexture.iterator();
        Texture _tex = null;
        while (iterator.hasNext()) {
            _tex = iterator.next();
            if (_tex.getResID() == resid) {
                return _tex;
            }
        }
        return null;
    }

    public Texture getTextureForGLID(int glid) {
        Iterator<Texture> iterator = mTexture.iterator();
        Texture _tex = null;
        while (iterator.hasNext()) {
            _tex = iterator.next();
            if (_tex.getID() == glid) {
                return _tex;
            }
        }
        return null;
    }

}
