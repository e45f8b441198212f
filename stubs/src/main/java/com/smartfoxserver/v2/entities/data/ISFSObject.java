package com.smartfoxserver.v2.entities.data;

import java.util.Map;

/**
 * Stand-in for the SmartFoxServer client API type of this name (not served by any registry):
 * a string-keyed map of values.
 */
public interface ISFSObject extends Map<String, Object> {
}
