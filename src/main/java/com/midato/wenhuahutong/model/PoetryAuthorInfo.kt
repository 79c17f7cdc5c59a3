package com.midato.wenhuahutong.model

/**
 * A poet: id, name, dynasty and a short biography.
 */
class PoetryAuthorInfo {

    var id = 0

    var name: String? = null

    var dynasty: String? = null

    var desc: String? = null
}
