// Stand-in for Rong IM kit's ImagePlugin (io.rong.imkit.plugin): the send-picture plugin; this client sends text only.
package io.rong.imkit.plugin;

public class ImagePlugin implements IPluginModule {
}
