/*
 * Mutable holder for one amount, a date kept as text and a day count, with no logic linking them.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik.dto;

public class FinCard {

    /**
     * Primitive double, so an unset amount reads as 0.0 and never as null, while the other two
     * fields stay null until set.
     */
    private double iznos;
    private String datum_valute;
    private Integer broj_dana;

    public double getIznos() {
        return iznos;
    }

    public Integer getBroj_dana(){return broj_dana;}

    public String getDatum_valute(){return datum_valute;}

    public void setIznos(double iznos) {
        this.iznos = iznos;
    }

    public void setDatum_valute(String datum_valute){this.datum_valute=datum_valute;}
    public void setBroj_dana(Integer broj_dana){this.broj_dana=broj_dana;}

}
