package com.eltalin.yvliao.utils;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * Matisse 选图时的图片加载引擎. The picker stand-in hands over to the system's picker, which draws its own
 * thumbnails, so nothing is loaded here.
 */
public class GlideLoadEngine implements ImageEngine {
}
