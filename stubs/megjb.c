/* Stand-in for the billing SDK's native library (libmegjb.so), which can't be had: it holds
 * nothing. CmgameApplication loads it at start, as it loads the real one. */
