/*
 * Declares an interface with no methods, so implementing it asks nothing of a class.
 */
package com.peldevik.chatservice.danmu.renderer;

public interface IRenderer {
}
