// Stand-in for Acp (com.mylhyl.acp), the permission helper, which no registry serves.
package com.mylhyl.acp;

import java.util.List;

public interface AcpListener {
    void onGranted();

    void onDenied(List<String> permissions);
}
