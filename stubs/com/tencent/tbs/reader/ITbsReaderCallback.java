// Stand-in for the Tencent TBS file reader (com.tencent.tbs.reader), which no registry serves (the served tbssdk has
// no file reader). Off the device no document can be rendered: no type can be opened.
package com.tencent.tbs.reader;

public interface ITbsReaderCallback {
    void onCallBackAction(Integer actionType, Object args, Object result);
}
