package base

/** A page that receives the fragment results of the pages it holds. */
open class ResultHostFragment : BaseFragment()
