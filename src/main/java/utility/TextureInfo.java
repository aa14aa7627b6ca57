/*
 * Keeps one shared list of textures and looks them up by resource ID or GL texture ID. Slot 0 is
 * the text texture and the rest are decoded from drawable resources. readTexture stores the
 * Context and fills the list in TBL_TEXTURE order, and Resume rebuilds it from that Context. The
 * list is static, so every getInstance caller sees the same entries.
 */
package utility;

import android.content.Context;

import cynefen.etc.yubinaifu.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * テクスチャ管理
 */
public class TextureInfo {
    private static TextureInfo mInstance = null;

    public static final int TEX_TEXT = 0;
   
    private Context mContext;
    /**
     * Slot 0 holds 1 as its resource ID rather than a drawable, and the loaders build it
     * specially, so getTextureForResID(1) returns the text texture.
     */
    private static final int[] TBL_TEXTURE = { 
        1,                          // 0 text
        R.drawable.g00,             // 1
        R.drawable.g01,             // 2
        R.drawable.g02,             // 3
        R.drawable.g03,             // 4
        R.drawable.g04,             // 5
        R.drawable.g05,             // 6
        R.drawable.g06,             // 7
        R.drawable.g07,             // 8
    };

    private static List<Texture> mTexture = new ArrayList<Texture>();

    /**
     * インスタンスの取得
     */
    public static TextureInfo getInstance() {
        if (mInstance == null) {
            mInstance = new TextureInfo();
        }

        return mInstance;
    }

    /**
     * コンストラクタ
     */
    TextureInfo() {
    }

    /**
     * 生成
     */
    public void readTexture(Context con) {
    	mContext = con;
    	
        // Appends without clearing, so calling readTexture twice duplicates every slot.
        for (int i = 0; i < TBL_TEXTURE.length; i++) {
        	Texture _tex;
        	// Index TEX_TEXT gets a 1024 by 1024 texture made without resources; every other slot
        	// is decoded from the drawable with that ID.
        	if(i == TEX_TEXT){
	            _tex = new Texture(1024, 1024, TBL_TEXTURE[i]);
        	}else{
	            _tex = new Texture(con.getResources(), TBL_TEXTURE[i]);
        	}
            mTexture.add(_tex);
        }
    }

    /**
     * Reads through mContext, so readTexture must have run first. The old entries are dropped and
     * every slot is built again as readTexture builds it.
     */
    public void Resume(GL10 gl) {
        mTexture.clear();
        for (int i = 0; i < TBL_TEXTURE.length; i++) {
            Texture _tex = (i == TEX_TEXT) ? new Texture(1024, 1024, TBL_TEXTURE[i])
                    : new Texture(mContext.getResources(), TBL_TEXTURE[i]);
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
        // For an ID not in the list the lookup returns null and getID throws NullPointerException.
        Texture _tex = getTextureForResID(resid);
        return _tex.getID();
    }

    /**
     * Resource IDからテクスチャを取得する
     */
    public Texture getTextureForResID(int resid) {
        // The first match wins; the result is null when the ID is absent.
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
