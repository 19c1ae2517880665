/*
 * Adds nothing to CheckBaseVersion and runs the inherited flow unchanged.
 */
package com.eltalin.yvliao.net.checkversion;

public class CheckVersion extends CheckBaseVersion {

}
