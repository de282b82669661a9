/*
 * Empty subclass of AndroidX FileProvider; all behavior is inherited.
 */
package cj.mobile.fw;

import androidx.core.content.FileProvider;

public class PtgFileProvider extends FileProvider {
}
