// Stand-in for Rong IM kit's IPluginModule (io.rong.imkit.plugin): an entry of the chat input's plugin panel.
package io.rong.imkit.plugin;

public interface IPluginModule {
}
