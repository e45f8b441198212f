/*
 * Abstract IRenderer that adds no members of its own.
 */
package com.peldevik.chatservice.danmu.renderer;

public abstract class Renderer implements IRenderer {


}
