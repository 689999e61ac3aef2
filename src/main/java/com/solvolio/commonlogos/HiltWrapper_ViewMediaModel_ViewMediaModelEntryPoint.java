/*
 * Interface that extends ViewMediaModel.ViewMediaModelEntryPoint and adds no members.
 */
package com.solvolio.commonlogos;

public interface HiltWrapper_ViewMediaModel_ViewMediaModelEntryPoint extends
    ViewMediaModel.ViewMediaModelEntryPoint {
}
