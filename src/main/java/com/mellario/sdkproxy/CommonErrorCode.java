package com.mellario.sdkproxy;

/**
 * Shared failure codes; listener interfaces extend this so every listener sees them.
 */
public interface CommonErrorCode {
	int CODE_LOAD_PLUGIN_FAIL = 101; // 载入插件失败
	int CODE_INIT_FAIL = 102; // 初始化失败
	int CODE_SYSTEM_ERROR = 103; // 系统内部错误
	int CODE_SERVER_ERROR = 104; // 服务端发生错误
	int CODE_UNLOGIN = 105; // 未登录
	int CODE_THIRD_PARTY_FAIL = 106; // 第三方回调发生错误
}
