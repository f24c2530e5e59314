package com.belbevik.componentcommon.discuss.thinktank;

/**
 * An entry of the think-tank widget list (NetServer.thinkTankList). Nothing reads its fields, so it
 * declares none.
 */
public class ThinkTankSeach {
}
