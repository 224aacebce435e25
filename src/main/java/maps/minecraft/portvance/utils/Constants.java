/*
 * Shared image-loading settings. As an interface field, the options object is public and static
 * and is built only once, when the interface is first used.
 */
package maps.minecraft.portvance.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import maps.minecraft.portvance.R;

public interface Constants {

    /**
     * Skin icons and the preview: a placeholder while loading, cached in memory and on disk.
     */
    DisplayImageOptions optionsCustomProgress = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.loading)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();
}
