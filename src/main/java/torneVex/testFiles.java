/*
 * Declares a constructor that accepts the plugin and keeps no state.
 */
package torneVex;

import dordara.mtpfishingPlugin.MtpFishingCommand;

public class testFiles {

	public testFiles(MtpFishingCommand plugin) {

	}
}
