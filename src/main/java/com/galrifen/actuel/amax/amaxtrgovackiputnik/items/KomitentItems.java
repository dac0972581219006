/*
 * Mutable holder of four text values and five integer ids, each read and written through a plain
 * getter and setter.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik.items;

public class KomitentItems {

    /**
     * Package-private fields, so classes in this package can read and write them without the
     * accessors.
     */
    String komitent;
    String mesto;
    String linijaTransporta;
    String adresa;
    /**
     * Primitive ids default to 0 until set, so an id never assigned cannot be told apart from a
     * real 0.
     */
    int id_kom;
    int id_mesta;
    int id_linijaT;
    int id_cenovnika;
    int id_magacina;

    public String getKomitent() {
        return komitent;
    }

    public void setKomitent(String komitent) {
        this.komitent = komitent;
    }

    public String getMesto() {
        return mesto;
    }

    public void setMesto(String mesto) {
        this.mesto = mesto;
    }

    public String getLinijaTransporta() {
        return linijaTransporta;
    }

    public void setLinijaTransporta(String linijaTransporta) {
        this.linijaTransporta = linijaTransporta;
    }

    public int getId_kom() {
        return id_kom;
    }

    public void setId_kom(int id_kom) {
        this.id_kom = id_kom;
    }

    public int getId_mesta() {
        return id_mesta;
    }

    public void setId_mesta(int id_mesta) {
        this.id_mesta = id_mesta;
    }

    public int getId_linijaT() {
        return id_linijaT;
    }

    public void setId_linijaT(int id_linijaT) {
        this.id_linijaT = id_linijaT;
    }

    public int getId_cenovnika() {
        return id_cenovnika;
    }

    public void setId_cenovnika(int id_cenovnika) {
        this.id_cenovnika = id_cenovnika;
    }

    public String getAdresa() {
        return adresa;
    }

    public void setAdresa(String adresa) {
        this.adresa = adresa;
    }

    public int getId_magacina() {
        return id_magacina;
    }

    public void setId_magacina(int id_magacina) {
        this.id_magacina = id_magacina;
    }
}
