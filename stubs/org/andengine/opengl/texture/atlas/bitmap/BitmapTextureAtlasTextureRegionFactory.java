package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: a region has the real width and
 * height of its PNG asset under the base path; a missing asset fails as the AssetManager fails.
 */
public class BitmapTextureAtlasTextureRegionFactory {
    private static String sAssetBasePath = "";

    public static void setAssetBasePath(final String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    public static ITextureRegion createFromAsset(final BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas,
                                                 final Context pContext, final String pAssetPath) {
        // The atlas is ignored here, while AndEngine adds the asset's bitmap to the atlas for
        // building.
        final BitmapFactory.Options bounds = readBounds(pContext, pAssetPath);
        return new TextureRegion(bounds.outWidth, bounds.outHeight);
    }

    public static ITextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext,
                                                 final String pAssetPath, final int pTextureX, final int pTextureY) {
        // Texture x and y are ignored; AndEngine places the bitmap in the atlas there.
        final BitmapFactory.Options bounds = readBounds(pContext, pAssetPath);
        return new TextureRegion(bounds.outWidth, bounds.outHeight);
    }

    public static ITiledTextureRegion createTiledFromAsset(final BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas,
                                                           final Context pContext, final String pAssetPath,
                                                           final int pTileColumns, final int pTileRows) {
        final BitmapFactory.Options bounds = readBounds(pContext, pAssetPath);
        return new TiledTextureRegion(bounds.outWidth, bounds.outHeight, pTileColumns, pTileRows);
    }

    private static BitmapFactory.Options readBounds(final Context pContext, final String pAssetPath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = pContext.getAssets().open(sAssetBasePath + pAssetPath)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (final IOException e) {
            throw new IllegalArgumentException("Failed loading asset: " + sAssetBasePath + pAssetPath, e);
        }
        return options;
    }
}
