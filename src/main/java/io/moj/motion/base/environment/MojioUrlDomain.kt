/*
 * Lists platform endpoints, each split into a scheme and a host with an optional path, so the
 * websocket entry can reuse the v2 API host and path under another scheme.
 */
package io.moj.motion.base.environment

enum class MojioUrlDomain(val protocol: String, val suffix: String) {
	V1API("https://","api.platform.example/v1"),
	V2API("https://","api.platform.example/v2"),
	SF_API("https://", "api.platform.example"), // no version in path
	PUSH("https://","push.platform.example/v2"),
	IDENTITY("https://","identity.platform.example"),
	IMAGES("https://", "images.platform.example"),
	SERVICES("https://", "services.platform.example"),
	SERVICE_LINK("https://", "servicelink.platform.example"),
	/**
	 * Same host and path as V2API, with the secure websocket scheme.
	 */
	WEBSOCKET("wss://", "api.platform.example/v2")
}
