// Stand-in for Aztec's ITextFormat (org.wordpress.aztec): a text format the toolbar can toggle.
package org.wordpress.aztec;

public interface ITextFormat {
}
