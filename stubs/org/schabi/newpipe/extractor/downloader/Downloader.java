// Stand-in for NewPipe Extractor (Downloader): the type of the downloader App installs; the catalogue needs no download.
package org.schabi.newpipe.extractor.downloader;

/**
 * Declares no execute method, unlike the library's abstract Downloader.
 */
public abstract class Downloader {
}
