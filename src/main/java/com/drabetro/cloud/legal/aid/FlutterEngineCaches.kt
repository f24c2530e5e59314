package com.drabetro.cloud.legal.aid

import android.content.Context
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor
import com.drabetro.cloud.entities.SplashMenuEntity

/**
 * 缓存engine
 */
object FlutterEngineCaches {
    private val ENGINE_NAME_PRE = "DRABETRO"
    private const val DEFAULT_ENGINE = "drabetro_one"
    var engineHashMap = HashMap<Int, String>()

    /**
     * The engine starts the default Dart entrypoint before it is cached, so a page that later
     * takes this engine finds Dart already running.
     */
    private fun createFlutterEngineCache(context: Context, cacheName: String) {
        val flutterEngine =
            FlutterEngine(context) // Creates a FlutterEngine

        // Runs the default Dart entrypoint.
        val dartExecutor: DartExecutor = flutterEngine.dartExecutor
        dartExecutor.executeDartEntrypoint(
            DartExecutor.DartEntrypoint.createDefault()
        )

        FlutterEngineCache
            .getInstance()
            .put(cacheName, flutterEngine)
    }

    /**
     * The engine of a page whose menu has none of its own, started and cached on first use.
     */
    fun defaultEngine(context: Context): String {
        if (FlutterEngineCache.getInstance().get(DEFAULT_ENGINE) == null) {
            createFlutterEngineCache(context, DEFAULT_ENGINE)
        }
        return DEFAULT_ENGINE
    }

    /**
     * Walks two menu levels. Every item whose appid is 10050, top-level or in a submenu, gets a
     * started engine cached under "<menuid>_DRABETRO", and engineHashMap maps that menuid to the
     * same key. A null or empty menu or submenu list is skipped.
     */
    fun createEngineCaches(context: Context, splashMenuEntity: SplashMenuEntity) {

        splashMenuEntity.menu?.takeIf { it.isNotEmpty() }?.run {
            for (indexFather in indices) {
                if (get(indexFather).appid == 10050) {
                    val currentEngine = "${get(indexFather).menuid}_$ENGINE_NAME_PRE"
                    engineHashMap[get(indexFather).menuid] = currentEngine
                    createFlutterEngineCache(context, currentEngine)
                }
                get(indexFather).submenu?.takeIf {
                    it.isNotEmpty()
                }?.run {
                    for (indexSon in indices) {
                        if (get(indexSon).appid == 10050) {
                            val currentEngine = "${get(indexSon).menuid}_$ENGINE_NAME_PRE"
                            engineHashMap[get(indexSon).menuid] = currentEngine
                            createFlutterEngineCache(context, currentEngine)
                        }
                    }
                }
            }
        }
    }
}
