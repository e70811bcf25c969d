package com.zentaria.iportal.view;

/* SKEL-P2 */
public abstract class WorkflowLeaveDialog extends android.app.Dialog {
}
