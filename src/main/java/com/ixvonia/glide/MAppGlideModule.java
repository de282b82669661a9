/*
 * Empty AppGlideModule marked with @GlideModule, so Glide's annotation processing finds the app's
 * module.
 */
package com.ixvonia.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class MAppGlideModule extends AppGlideModule {
}
