/*
 * Subclasses FileProvider without adding behavior, giving this provider its own class.
 */
package com.syteza.legion.http.download;

import androidx.core.content.FileProvider;

public class DownerFileProvider extends FileProvider {

}
