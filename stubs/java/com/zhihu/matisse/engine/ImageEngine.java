// Stand-in for Matisse 0.5.1 (com.zhihu.matisse): the image engine type. The system picker that
// this stand-in starts draws its own thumbnails, so the engine is asked for nothing.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
