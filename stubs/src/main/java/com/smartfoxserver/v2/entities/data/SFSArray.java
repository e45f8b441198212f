package com.smartfoxserver.v2.entities.data;

import java.util.ArrayList;

/**
 * Stand-in for the SmartFoxServer client API type of this name (not served by any registry):
 * a list of values.
 */
public class SFSArray extends ArrayList<Object> implements ISFSArray {
}
