/*
 * Declares an empty interface, so implementing it requires no members.
 */
package com.solvolio.commonlogos.resourcedisplay

interface IRequestHandler {
}
