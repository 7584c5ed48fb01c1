// Stand-in for EasyFloat's side patterns (see EasyFloat.kt in this folder): the ones the app names.
package com.lzf.easyfloat.enums

enum class SidePattern {
    RESULT_RIGHT,
}
