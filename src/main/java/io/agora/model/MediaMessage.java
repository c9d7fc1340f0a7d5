/*
 * Codes that MediaHandlerMgr puts in Message.what, one for each forwarded engine callback,
 * numbered in a row from 1002 to 1013 in declaration order, so inserting one shifts every later
 * code.
 */
package io.agora.model;

/**
 * MediaHandler 的消息编号
 */
public interface MediaMessage {
    int onError = 1002;
    int onJoinChannelSuccess = onError + 1;
    int onRejoinChannelSuccess = onJoinChannelSuccess + 1;
    int onLeaveChannel = onRejoinChannelSuccess + 1;
    int onRtcStats = onLeaveChannel + 1;
    int onAudioQuality = onRtcStats + 1;
    int onUserJoined = onAudioQuality + 1;
    int onUserOffline = onUserJoined + 1;
    int onUserMuteAudio = onUserOffline + 1;
    int onUserMuteVideo = onUserMuteAudio + 1;
    int onNetworkQuality = onUserMuteVideo + 1;
    int onConnectionLost = onNetworkQuality + 1;
}
