// Stand-in for NewPipe Extractor (Downloader): the type of the downloader App installs; the catalogue needs no download.
package l.e.a.a.m;

public abstract class a {
}
