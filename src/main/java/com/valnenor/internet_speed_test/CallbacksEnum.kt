/*
 * Names the start and stop events for download and upload speed tests.
 */
package com.valnenor.internet_speed_test

enum class CallbacksEnum {
    START_DOWNLOAD_TESTING,
    START_UPLOAD_TESTING,
    STOP_DOWNLOAD_TEST,
    STOP_UPLOAD_TEST,
}
